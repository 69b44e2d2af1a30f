/*
 * Singleton logger that sends debug messages to the Android log only when its level allows it; the
 * holder class creates the instance on first use.
 */
package app.logging;

import android.util.Log;

import java.util.Objects;

import level.Levels;

import printer.LogPrinter;

import util.LogTags;

/**
 * 日志打印类。
 */
public final class Logger {

    public int level = 4;
    public LogPrinter printer = new LogPrinter();

    public static final class LoggerHolder {
        public static final Logger instance = new Logger();
    }

    public static void debug(String tag, String message) {
        Logger logger = LoggerHolder.instance;
        // The level is checked on every call, so a change to it takes effect at once.
        if (Levels.compare(logger.level, 1) <= 0) {
            Objects.requireNonNull(logger.printer);
            // Log.d()打印信息
            Log.d(LogTags.format(tag), message);
        }
    }
}
