/*
 * Names the two image-processing states: idle and in progress.
 */
package com.selvinex.mix.ui.cutout

enum class ProcessStatus {
    // 正常模式
    NORMAL,

    // 处理中
    PROCESSING
}
