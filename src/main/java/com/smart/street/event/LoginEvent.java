/*
 * Empty class; an instance carries no data beyond its own type.
 */
package com.smart.street.event;

public class LoginEvent {
}
