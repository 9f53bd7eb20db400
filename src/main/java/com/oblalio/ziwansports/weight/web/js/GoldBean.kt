/*
 * Holds one immutable record of task values (ids, coin and double amounts, title text, a callback
 * string and a window type), all non-null.
 */
package com.oblalio.ziwansports.weight.web.js

/**
 * As a data class, two records with equal field values compare equal, and copy and component
 * functions are generated.
 */
data class GoldBean (val callback:String,
                     val coin_sys_position_id:Int,
                     val double_sys_position_id:Int,
                     val note:String,
                     val parent_id:Int,
                     val task_coin:Int,
                     val task_double:Int,
                     val task_id:Int,
                     val title:String,
                     val title_index:Int,
                     val video_extra:String,
                     val video_sys_position_id:Int,
                     val winType:String)
{

}
