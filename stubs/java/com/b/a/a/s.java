package com.b.a.a;

/**
 * Stand-in for the analytics kit's rating event.
 */
public class s {

    private int rating;

    /**
     * The rating given.
     */
    public s a(int rating) {
        this.rating = rating;
        return this;
    }

    @Override
    public String toString() {
        return "rating: " + rating;
    }
}
