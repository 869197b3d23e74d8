/*
 * Declares an empty public class with no fields or methods.
 */
package com.tortetra.main;

public class AudioManager {
}
