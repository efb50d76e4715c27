package com.calbevik.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ArithmeticUtils {
    /**
     * 除法，保留10位小数
     */
    public static double div(double v1, double v2) {
        // Divides via BigDecimal, rounding half-up to 10 places; for example, 1/3 gives
        // 0.3333333333. A v2 of 0 throws ArithmeticException.
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), 10, RoundingMode.HALF_UP).doubleValue();
    }
}
