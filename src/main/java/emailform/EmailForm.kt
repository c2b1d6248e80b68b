package emailform

import android.os.Handler
import com.dorraro.common.network.entity.BaseResponseEntity
import com.pridarex.activity.base.TopestActivity
import com.pridarex.databinding.LayoutEmailUnifyBinding
import io.reactivex.Observable
import login.email.bindForm as bindFormTo
import login.email.tickCountdown as tick

fun bindForm(
    binding: LayoutEmailUnifyBinding,
    context: TopestActivity<*, *>,
    type: String,
    request: (Map<String, String>) -> Observable<BaseResponseEntity<String>>,
    handler: Handler,
) = binding.bindFormTo(context, type, request, handler)

fun tickCountdown(binding: LayoutEmailUnifyBinding, handler: Handler) = binding.tick(handler)
