/*
 * An empty class with no fields or methods.
 */
package com.smart.street;

public class DataBindingTriggerClass {}
