/*
 * A single yes-or-no check for whether some feature is on.
 */
package com.to.tosdk.switches;

public interface FeatureSwitch {

    boolean isEnabled();

}
