/*
 * Prefixes each message with an "[AOCV/<component>] " tag and sends it to one shared SLF4J logger,
 * so log lines can be told apart by subsystem; the String constants below are the component names
 * the callers pass in.
 */
package net.quabelor;

import com.mojang.logging.LogUtils;

import org.slf4j.Logger;

/**
 * AOCV版 ロギング中枢。
 *
 * ログはコンポーネント名をタグとして付けて出力する。
 */
public final class AOCVLog {

    /**
     * LogUtils.getLogger() names the logger after the calling class, so every AOCV line comes from
     * this single logger whatever the component.
     */
    private static final Logger LOGGER = LogUtils.getLogger();

    private AOCVLog() {
    }

    // コンポーネント名。ログタグ生成に利用する。
    public static final String CORE            = "Core";
    public static final String POWER           = "Power";
    public static final String ABILITY         = "Ability";
    public static final String NETWORK         = "Network";
    public static final String PALLADIUM       = "Palladium";
    public static final String CWS             = "CoreWithStuff";
    public static final String STATE           = "State";
    public static final String CLIENT          = "Client";

    public static void info(String component, String message, Object... args) {
        LOGGER.info("[AOCV/" + component + "] " + message, args);
    }

    public static void warn(String component, String message, Object... args) {
        LOGGER.warn("[AOCV/" + component + "] " + message, args);
    }

    public static void error(String component, String message, Object... args) {
        LOGGER.error("[AOCV/" + component + "] " + message, args);
    }

    /**
     * Appends " failed" and passes the throwable as the last argument, so SLF4J prints its stack
     * trace; e.g. failure(NETWORK, "Packet decode", e) logs "[AOCV/Network] Packet decode failed".
     */
    public static void failure(String component, String situation, Throwable error) {
        LOGGER.error("[AOCV/" + component + "] " + situation + " failed", error);
    }
}
