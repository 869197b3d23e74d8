/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.tortetra.main.activity;

public class MyCart {
}
