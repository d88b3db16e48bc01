// Stand-in for the Sinch SDK's shared internal callback interface (not served): the one callback
// type the carried Sinch files implement in all their roles (service factory, logger, HTTP callback,
// SMS interceptor and its listener). Each member has an empty default, so an implementer overrides
// only the ones of its role.
package com.sinch.common;

import com.sinch.verification.http.HttpService;

import java.util.Map;

public interface Callback {
    default HttpService create(Object argument) {
        throw new UnsupportedOperationException();
    }

    default void log(int priority, String tag, String message, Map fields) {
    }

    default void log(String tag, String message) {
        debug(tag, message);
    }

    default void verbose(String tag, String message) {
    }

    default void debug(String tag, String message) {
    }

    default void warn(String tag, String message) {
    }

    default void error(String tag, String message) {
    }

    default void info(String tag, String message) {
    }

    default void flush() {
    }

    default void close() {
    }

    default void onResponse(HttpResponse response) {
    }

    default void onError(Exception exception) {
    }

    default void start() {
    }

    default void onCodeReceived(String code, String source) {
    }

    default void onFinished(boolean codeFound, boolean cancelled, Exception error) {
    }
}
