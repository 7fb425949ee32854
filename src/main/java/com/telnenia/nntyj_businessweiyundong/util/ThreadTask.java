/*
 * Holds one process-wide scheduled thread pool for network work. getInstance creates it lazily,
 * and executorNetThread queues a task to start after a delay. Tests reach the pool by reflection
 * through the field name netExecutor, so renaming that field breaks AppTestSupport.settle.
 */
package com.telnenia.nntyj_businessweiyundong.util;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 网络请求线程池：executorNetThread 把任务延迟 delay 毫秒后放到后台线程执行。
 */
public class ThreadTask {

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile ThreadTask instance;

    private final ScheduledExecutorService netExecutor;

    private ThreadTask() {
        final AtomicInteger count = new AtomicInteger();
        // The pool has four core threads, so at most four tasks run at once and the rest wait in
        // its queue.
        netExecutor = new ScheduledThreadPoolExecutor(4, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "net-thread-" + count.incrementAndGet());
                // Daemon threads do not keep the process, or a test JVM, alive once the other
                // threads end.
                t.setDaemon(true);
                return t;
            }
        });
    }

    public static ThreadTask getInstance() {
        if (instance == null) {
            synchronized (ThreadTask.class) {
                if (instance == null) {
                    instance = new ThreadTask();
                }
            }
        }
        return instance;
    }

    /**
     * @param runnable 网络请求
     * @param delay    延迟（毫秒）
     */
    public void executorNetThread(Runnable runnable, int delay) {
        // A delay of 0 runs the task as soon as a thread is free. An exception thrown by the task
        // is kept in the returned future, which is discarded here, so it surfaces nowhere.
        netExecutor.schedule(runnable, delay, TimeUnit.MILLISECONDS);
    }
}
