/*
 * Stand-in for the YouMe voice engine's MemberChange (the engine is not rebuilt): the type only.
 */
package com.youme.voiceengine;

public class MemberChange {
}
