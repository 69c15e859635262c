package sga;

import confused.SGA;

/**
 * One of the popup pages; each has its own entry in the manifest.
 */
public class SGA00 extends SGA {
}
