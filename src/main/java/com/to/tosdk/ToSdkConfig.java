package com.to.tosdk;

/**
 * The app's defaults for the privacy statement.
 */
public class ToSdkConfig {
    /** The statement's detail text. */
    public String detailText;
    /** The user agreement's address. */
    public String userAgreementUrl;
    /** The privacy policy's address. */
    public String privacyPolicyUrl;
    /** The statement dialog's layout; 0 for the built-in one. */
    public int statementLayoutRes;
    /** The retain dialog's layout; 0 for the built-in one. */
    public int retainLayoutRes;
}
