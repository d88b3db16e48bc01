package com.b.a.a;

/**
 * Stand-in for the analytics kit's custom event, named by the caller.
 */
public class k {

    private String name;

    public k(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "custom: " + name;
    }
}
