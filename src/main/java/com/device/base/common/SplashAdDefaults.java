/*
 * Two mutable static values that any code may read or reassign; sourceName stays null until
 * something assigns it.
 */
package com.device.base.common;

/**
 * The source and priority a splash request starts with when its scene's config gives none.
 */
public class SplashAdDefaults {

    public static String sourceName;

    public static int priority = 800;
}
