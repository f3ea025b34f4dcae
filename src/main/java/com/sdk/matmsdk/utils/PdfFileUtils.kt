package com.sdk.matmsdk.utils

import android.os.Environment
import java.io.File

object PdfFileUtils {
    /** The shared Documents folder's sub-folder, made when missing, with a trailing separator. */
    fun commonDocumentDirPath(folderName: String): String {
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), folderName)
        dir.mkdirs()
        return dir.path + File.separator
    }
}
