package com.crashlytics.android.answers;

/**
 * Stand-in for the analytics kit's custom event, named by the caller.
 */
public class CustomEvent {

    private String name;

    public CustomEvent(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "custom: " + name;
    }
}
