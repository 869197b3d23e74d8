/*
 * Declares an empty public class with no fields or methods.
 */
package com.tortetra.main.adapter;

public class homeHeadAdadpter {
}
