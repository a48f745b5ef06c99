package com.appsflyer.newgame.pomelo.exception;

/**
 * Checked, so callers must catch or declare it; it holds only a message.
 */
public class PomeloException extends Exception {

    public PomeloException(String message) {
        super(message);
    }
}
