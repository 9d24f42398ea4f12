/* Stand-in for the hjy file-upload library (com.hjy.http.upload, not served on Maven Central): the settings
 * FileUploadManager is started with. */
package com.hjy.http.upload;

import android.content.Context;

import com.hjy.http.upload.parser.BaseResponseParser;
import com.hjy.http.upload.uploader.BaseUploader;

import java.util.concurrent.Executor;

public class FileUploadConfiguration {
    final Context context;
    final BaseResponseParser responseProcessor;
    final int threadPoolSize;
    final int threadPriority;
    final Executor taskExecutor;
    final BaseUploader fileUploader;

    private FileUploadConfiguration(Builder builder) {
        context = builder.context;
        responseProcessor = builder.responseProcessor;
        threadPoolSize = builder.threadPoolSize;
        threadPriority = builder.threadPriority;
        taskExecutor = builder.taskExecutor;
        fileUploader = builder.fileUploader;
    }

    public static class Builder {
        private final Context context;
        private BaseResponseParser responseProcessor;
        private int threadPoolSize;
        private int threadPriority;
        private Executor taskExecutor;
        private BaseUploader fileUploader;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setResponseProcessor(BaseResponseParser responseProcessor) {
            this.responseProcessor = responseProcessor;
            return this;
        }

        public Builder setThreadPoolSize(int threadPoolSize) {
            this.threadPoolSize = threadPoolSize;
            return this;
        }

        public Builder setThreadPriority(int threadPriority) {
            this.threadPriority = threadPriority;
            return this;
        }

        public Builder setTaskExecutor(Executor taskExecutor) {
            this.taskExecutor = taskExecutor;
            return this;
        }

        public Builder setFileUploader(BaseUploader fileUploader) {
            this.fileUploader = fileUploader;
            return this;
        }

        /**
         * Settings never set stay null or zero in this stub; the library's build fills empty
         * settings with defaults, such as a thread pool and an uploader.
         */
        public FileUploadConfiguration build() {
            return new FileUploadConfiguration(this);
        }
    }
}
