/*
 * Checks that each APPConfig getter takes its answer from the values stored through SPUtils: the
 * "logininfo" JSON, "isAd" and "is_city_free". The single test goes in stages, and each stage
 * overwrites what the one before stored, so the stages must stay in order. It ends by checking
 * that clear() drops the user name, password and protocol flag but keeps the token and the stored
 * login.
 */
package com.smart.street;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.smart.street.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class APPConfigTest {

    @Before
    public void setUp() {
        // Points App's static context at this test's application, so the values read here are the
        // ones this test stored.
        TestSupport.resetApp();
    }

    /**
     * Builds {"userVo":{"token":"t",<config>"productFeature":{"expireTime":N}}}. The config text
     * is spliced in directly before productFeature, so it must be empty or end with a comma.
     */
    private static void saveLogin(String config, long expireTime) {
        SPUtils.setParam("logininfo", "{\"userVo\":{\"token\":\"t\"," + config
                + "\"productFeature\":{\"expireTime\":" + expireTime + "}}}");
    }

    @Test
    public void rulesFollowStoredLoginAndFlags() {
        // With nothing stored, every flag reads false, and QQ and the pay prompt fall back to
        // "1000000000" and "0".
        assertFalse(APPConfig.isToll());
        assertFalse(APPConfig.isVip());
        assertFalse(APPConfig.isShowAlipay());
        assertFalse(APPConfig.isShowWxPay());
        assertEquals("1000000000", APPConfig.getQQ());
        assertEquals("0", APPConfig.getPayPrompt());
        assertFalse(APPConfig.isShowAd());
        SPUtils.setParam("isAd", "1");
        assertTrue(APPConfig.isShowAd());

        // The expiry is one second in the past, so isCharge 1 makes isToll true while isVip stays
        // false. An empty kfqq still gives the default QQ.
        saveLogin("\"config\":{\"isCharge\":1,\"isAlipay\":1,\"kfqq\":\"\"},\"map\":{},", System.currentTimeMillis() - 1000);
        assertTrue(APPConfig.isToll());
        assertFalse(APPConfig.isVip());
        assertTrue(APPConfig.isShowAd());
        assertTrue(APPConfig.isShowAlipay());
        assertFalse(APPConfig.isShowWxPay());
        assertEquals("1000000000", APPConfig.getQQ());
        assertEquals("0", APPConfig.getPayPrompt());
        // A stored is_city_free of true outweighs isCharge 1, so isToll turns false.
        SPUtils.setParam("is_city_free", true);
        assertFalse(APPConfig.isToll());

        // The expiry is a minute ahead, so isVip is true, and VIP hides ads even though "isAd" is
        // still "1". Without isCharge, isToll is false. isWchat without isAlipay flips the two pay
        // flags. A non-empty kfqq and map.isPayPrompt are returned as stored.
        saveLogin("\"config\":{\"isWchat\":1,\"kfqq\":\"123\"},\"map\":{\"isPayPrompt\":\"3\"},", System.currentTimeMillis() + 60000);
        SPUtils.setParam("is_city_free", false);
        assertFalse(APPConfig.isToll());
        assertTrue(APPConfig.isVip());
        assertFalse(APPConfig.isShowAd());
        assertFalse(APPConfig.isShowAlipay());
        assertTrue(APPConfig.isShowWxPay());
        assertEquals("123", APPConfig.getQQ());
        assertEquals("3", APPConfig.getPayPrompt());

        SPUtils.setParam("username", "u");
        SPUtils.setParam("userpassword", "p");
        SPUtils.setParam("readprotocol", true);
        SPUtils.setParam("token", "t");
        // clear() leaves the token and the login JSON in place, which is why isVip is still true
        // afterwards.
        APPConfig.clear();
        assertEquals("", APPConfig.getUserName());
        assertEquals("", APPConfig.getUserPassword());
        assertFalse(APPConfig.isReadProtocol());
        assertEquals("t", APPConfig.getToken());
        assertTrue(APPConfig.isVip());
    }
}
