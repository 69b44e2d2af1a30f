package com.evnozo.glab.voicerecorder;

import a.b.h.b.b_2;

/**
 * Uses the b_2 provider superclass as is, under this app-specific class name.
 */
public class GenericFileProvider extends b_2 {

}
