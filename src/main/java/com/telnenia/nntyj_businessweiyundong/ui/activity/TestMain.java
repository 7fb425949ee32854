/*
 * Declares a main method whose body is empty, so running it does nothing.
 */
package com.telnenia.nntyj_businessweiyundong.ui.activity;

public class TestMain {
    public static void main(String[] args) {
    }
}
