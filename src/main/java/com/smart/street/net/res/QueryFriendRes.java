package com.smart.street.net.res;

import java.util.List;

/**
 * Named by MainViewModel only; no call of the app fills it: {"list":[{"username"}]}.
 */
public class QueryFriendRes {
    private List<FriendBean> list;

    public List<FriendBean> getList() {
        return list;
    }

    public static class FriendBean {
        private String username;

        public String getUsername() {
            return username;
        }
    }
}
