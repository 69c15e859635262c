// Stand-in for the AnyThink (TopOn) mediation SDK: its error type.
package core.mediation.base.api;

public class MediationError {
    private final String code;
    private final String desc;

    public MediationError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getFullInfo() {
        return "code[" + code + "] desc[" + desc + "]";
    }
}
