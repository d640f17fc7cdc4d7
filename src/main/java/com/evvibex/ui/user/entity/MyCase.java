/*
 * Declares a type with no fields, methods or behaviour of its own.
 */
package com.evvibex.ui.user.entity;

public class MyCase {
}
