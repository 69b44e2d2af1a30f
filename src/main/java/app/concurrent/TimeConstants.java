/*
 * Holds one shared time unit, seconds, for use elsewhere.
 */
package app.concurrent;

import java.util.concurrent.TimeUnit;

/**
 * 时间单位常量。
 */
public final class TimeConstants {

    public static final TimeUnit timeUnit = TimeUnit.SECONDS;
}
