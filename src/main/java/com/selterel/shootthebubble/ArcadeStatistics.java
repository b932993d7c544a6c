/*
 * Turns dropped and floating bubble counts into arcade points.
 */
package com.selterel.shootthebubble;

public class ArcadeStatistics {
    public static int countJumpScore(int droppedBubbles) {
    	// Example: 5 dropped bubbles give 10*5 + 5*2 = 60.
    	return 10 * droppedBubbles + 5 * (droppedBubbles - 3);
    }
    
    public static int countFallScore(int floatingBubbles) {
    	return 5 * floatingBubbles;
    }
}
