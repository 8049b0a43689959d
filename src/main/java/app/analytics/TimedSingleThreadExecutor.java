package app.analytics;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 單背景執行緒執行器。
 * 排程任務會序列執行，閒置 30 秒後執行緒結束。
 */
public final class TimedSingleThreadExecutor extends ThreadPoolExecutor {
    /**
     * Creates a new {@code TimedSingleThreadExecutor}.
     *
     * @param workQueue queue to use for holding tasks before they are
     *                  executed. This queue will hold only the {@code Runnable} tasks submitted by the
     *                  {@code execute} method
     */
    public TimedSingleThreadExecutor(BlockingQueue<Runnable> workQueue) {
        // Core size 0 and max size 1 give at most one worker, which exits after 30 idle seconds.
        // With a bounded queue, tasks are rejected once it is full.
        super(0, 1, 30, TimeUnit.SECONDS, workQueue);
    }
}
