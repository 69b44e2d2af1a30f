package com.evnozo.glab.voicerecorder;

import provider.FileUriHelper;

/**
 * Subclass declared so the manifest can register a provider under this app's package.
 */
public class VoiceFileProvider extends FileUriHelper {
}
