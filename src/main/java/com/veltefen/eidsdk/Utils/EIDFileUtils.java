/*
 * Small file helpers: turning a path string into a File, making sure a regular file exists
 * (creating missing parent directories first), and closing any number of Closeables while printing
 * and swallowing their IOExceptions.
 */
package com.veltefen.eidsdk.Utils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/**
 * 文件工具
 */
public class EIDFileUtils {

	/**
	 * Returns null for a null or blank path.
	 */
	public static File getFileByPath(String filePath) {
		return filePath == null || filePath.trim().isEmpty() ? null : new File(filePath);
	}

	/**
	 * 文件存在则返回是否为文件；不存在则建好上级目录后创建它
	 */
	public static boolean createOrExistsFile(File file) {
		if (file == null) return false;
		// An existing directory at this path gives false; it is never replaced or treated as
		// success.
		if (file.exists()) return file.isFile();
		File dir = file.getParentFile();
		// Parents are created only when missing. A failed mkdirs stops here, before createNewFile
		// is tried.
		if (dir != null && !dir.isDirectory() && !dir.mkdirs()) return false;
		try {
			// createNewFile returns false if the file appeared between the exists check and this
			// call.
			return file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 关闭 IO，忽略 null 与关闭时的异常
	 */
	public static void closeIO(Closeable... closeables) {
		if (closeables == null) return;
		for (Closeable closeable : closeables) {
			if (closeable == null) continue;
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
