/*
 * Declares an empty public class with no fields or methods.
 */
package com.selterel.shootthebubble;

public class HighscoreManager {
}
