/*
 * Deletes files and whole directory trees, working depth-first.
 */
package com.libs.util;

import java.io.File;

/**
 * 文件清理
 */
public class DateCleanUtils {

	/** 删除文件；目录连同其内容一并删除 */
	public static void deleteFiles(File[] files) {
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file == null) {
				continue;
			}
			if (file.isDirectory()) {
				// Children go first because a directory only deletes once it is empty. A null from
				// listFiles is absorbed by the null check. The result of each delete is ignored.
				deleteFiles(file.listFiles());
			}
			file.delete();
		}
	}
}
