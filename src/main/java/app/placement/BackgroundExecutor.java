/*
 * Holds one shared thread pool used for background work: 4 core threads, up to 8 threads, a queue
 * of 16 tasks, and AbortPolicy, so execute throws RejectedExecutionException once all threads and
 * queue slots are busy.
 */
package app.placement;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class BackgroundExecutor {
    public final static ThreadPoolExecutor executor = new ThreadPoolExecutor(4, 8, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(16), Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
}
