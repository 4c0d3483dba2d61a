package com.prilevio.plat.image.core.assist;

/**
 * Order in which image loads run.
 */
public enum QueueProcessingType {
    /**
     * The only value; tasksProcessingOrder takes it but keeps nothing.
     */
    LIFO
}
