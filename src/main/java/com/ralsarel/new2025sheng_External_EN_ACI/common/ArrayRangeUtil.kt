/*
 * Finds the smallest and largest values of a float array over an inclusive index range, and throws
 * IllegalArgumentException for an empty array or bad range.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.common

class ArrayRangeUtil {
    companion object{
        // 在指定索引范围内找到最小值和最大值
        fun findMinMaxInRange(
            array: FloatArray,
            start: Int, // 起始索引（包含）
            end: Int    // 结束索引（包含）
        ): MinMaxResult {
            // 检查数组是否为空
            require(array.isNotEmpty()) { "数组不能为空" }

            // 检查索引范围是否有效
            require(start in array.indices && end in array.indices && start <= end) { "索引范围无效：start=$start, end=$end" }

            // Example: [3,1,4,1,5] with start 1, end 3 starts at min=max=1, scans 1,4,1 and
            // returns (1,4).
            var min = array[start]
            var max = array[start] // 初始值使用指定范围的第一个元素

            // 遍历指定范围的元素
            for (i in start..end) {
                val current = array[i]
                // A NaN element fails both comparisons, so it is kept only when it sits at start.
                if (current < min) min = current
                if (current > max) max = current
            }

            return MinMaxResult(min, max)
        }
    }

    // 辅助数据类：封装最小值和最大值
    data class MinMaxResult(val min:Float, val max:Float)

}
