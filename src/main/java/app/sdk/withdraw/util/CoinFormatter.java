/*
 * Divides with BigDecimal to two places, rounded down: 12345 coins at 10000 per yuan give "1.23".
 * A rate of 0 throws ArithmeticException.
 */
package app.sdk.withdraw.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Coins as yuan.
 */
public final class CoinFormatter {

    private CoinFormatter() {
    }

    /** The coins divided by the coins of one yuan, to the cent, rounded down: "1.23". */
    public static String toRmbText(long coins, int coinsPerYuan) {
        return BigDecimal.valueOf(coins).divide(BigDecimal.valueOf(coinsPerYuan), 2, RoundingMode.DOWN).toPlainString();
    }
}
