package com.evnozo.glab.voicerecorder;

import androidx.core.content.FileProvider;

/**
 * Uses androidx FileProvider as is, under this app-specific class name.
 */
public class GenericFileProvider extends FileProvider {

}
