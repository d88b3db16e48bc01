package com.crashlytics.android.answers;

/**
 * Stand-in for the analytics kit's rating event.
 */
public class RatingEvent {

    private int rating;

    /**
     * The rating given.
     */
    public RatingEvent putRating(int rating) {
        this.rating = rating;
        return this;
    }

    @Override
    public String toString() {
        return "rating: " + rating;
    }
}
