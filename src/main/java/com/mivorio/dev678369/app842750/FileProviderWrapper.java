/*
 * A subclass of the support library FileProvider with no behavior of its own.
 */
package com.mivorio.dev678369.app842750;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {

}
