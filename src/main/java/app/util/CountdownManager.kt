package app.util

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * Singleton manager for countdown timers keyed by message id.
 * 
 * Provides callbacks for tick and finish events during the countdown lifecycle.
 */
object CountdownManager {
    
    /**
     * start, cancel and clearAll all share these maps keyed by message id; none of them is
     * synchronized.
     */
    private val countDownSubjects = mutableMapOf<Int, PublishSubject<Long>>()
    private val countDownDisposables = mutableMapOf<Int, Disposable>()
    private val timerDisposables = mutableMapOf<Int, Disposable>()
    private val subscriptions = CompositeDisposable()
    
    /**
     * Starts a countdown timer for a message.
     * 
     * A one-second timer feeds the message's subject; each value is reported
     * to the listener as the remaining count, and the finish callback runs
     * when the countdown completes.
     * 
     * @param messageId The unique identifier of the message.
     * @param countDuration The length of the countdown, counted down once per second.
     * @param listener The listener to receive countdown events.
     */
    fun start(messageId: Int, countDuration: Long, listener: CountDownListener) {
        // An existing subject for this id is reused; a new one is created only when none is
        // stored.
        countDownDisposables[messageId]?.dispose()
        timerDisposables[messageId]?.dispose()
        val subject = if (!countDownSubjects.containsKey(messageId) || countDownSubjects[messageId] == null) {
            PublishSubject.create<Long>()
        } else {
            countDownSubjects[messageId]!!
        }
        countDownSubjects[messageId] = subject

        // Each value v is mapped to countDuration - v. With a duration of 10 and v = 3, the tick
        // reports 7.
        val disposable = subject.take(countDuration)
            .map { aLong: Long? -> countDuration - aLong!! }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ aLong: Long? ->
                if (aLong != 0L) {
                    // A remaining count of zero is never reported as a tick.
                    listener.onCountDownTick(messageId, aLong!!)
                }
            }, { throwable: Throwable? ->
                countDownSubjects.remove(messageId)
                // On error the entries are dropped without calling onCountDownFinish.
                countDownDisposables.remove(messageId)
            }, {
                listener.onCountDownFinish(messageId)
                timerDisposables.remove(messageId)?.dispose()
                countDownSubjects.remove(messageId)
                countDownDisposables.remove(messageId)
            })
        
        subscriptions.add(disposable)
        // Stored per id so that cancel can dispose this id's subscription alone.
        countDownDisposables[messageId] = disposable
        
        // A separate timer pushes its values into the subject. It is stored per id so that cancel
        // can dispose it.
        val timerSubscription = Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { aLong: Long ->
                subject.onNext(aLong)
            }
        subscriptions.add(timerSubscription)
        timerDisposables[messageId] = timerSubscription
    }
    
    /**
     * Cancels the countdown timer for a message.
     * 
     * @param messageId The unique identifier of the message.
     */
    fun cancel(messageId: Int) {
        if (countDownSubjects.containsKey(messageId) && countDownSubjects[messageId] != null) {
            countDownSubjects[messageId]?.onComplete()
        }
        
        countDownDisposables[messageId]?.dispose()
        timerDisposables[messageId]?.dispose()
        countDownSubjects.remove(messageId)
    }
    
    /**
     * Clears all countdown timers and resources.
     */
    fun clearAll() {
        subscriptions.clear()
        countDownSubjects.clear()
        countDownDisposables.clear()
    }
    
    /**
     * Listener interface for countdown events.
     */
    interface CountDownListener {
        fun onCountDownFinish(messageId: Int)
        fun onCountDownTick(messageId: Int, currentTime: Long)
    }
}
