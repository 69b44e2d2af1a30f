/*
 * FileProvider subclass that adds no behaviour beyond the inherited provider.
 */
package com.evnozo.glab.voicerecorder;

import androidx.core.content.FileProvider;

public class VoiceFileProvider extends FileProvider {
}
