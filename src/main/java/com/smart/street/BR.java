package com.smart.street;

/**
* DataBinding reverse lookup table
* 
* DO NOT MODIFY
* 
* */
public class BR {
  public static final int _all = 0;
}
