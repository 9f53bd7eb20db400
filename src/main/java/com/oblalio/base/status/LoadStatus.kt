/*
 * Enumerates four data-loading states, from nothing loaded to everything loaded.
 */
package com.oblalio.base.status

enum class LoadStatus {
    // 0未加载过数据，1加载中，2加分完成，3全部加载
    NODATA, LOADING, LOADEND, ALLDATA
}
