package com.smart.street.ui.customerview;

/**
 * One entry of a UIActionSheet, held in Parameter's option list.
 */
public class Option {
}
