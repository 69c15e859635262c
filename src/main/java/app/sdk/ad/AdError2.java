/*
 * Holds a failed ad's type, code and message. toString joins them with slashes, so a mediation
 * error with code "E1" and description "no fill" reads "2/E1/no fill".
 */
package app.sdk.ad;

import core.mediation.base.api.MediationError;

/**
 * A failed ad: its type (1 none, 2 mediation, 3 network), the network's code and message.
 */
public class AdError2 {

    private final int type;
    private final String code;
    private final String msg;

    public AdError2(int type, String code, String msg) {
        this.type = type;
        this.code = code;
        this.msg = msg;
    }

    public AdError2(MediationError error) {
        // Errors from the mediation layer always get type 2.
        this(2, error.getCode(), error.getDesc());
    }

    @Override
    public String toString() {
        return type + "/" + code + "/" + msg;
    }
}
