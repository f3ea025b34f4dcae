package com.sdk.matmsdk.utils

import android.os.Environment
import java.io.File

object PdfFileUtils {
    /**
     * The shared Documents folder's sub-folder, made when missing, with a trailing separator; it lies
     * in the FileProvider's external-path "Documents/".
     */
    fun commonDocumentDirPath(folderName: String): String {
        val documents = File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOCUMENTS)
        val dir = File(documents, folderName)
        dir.mkdirs()
        return dir.path + File.separator
    }
}
