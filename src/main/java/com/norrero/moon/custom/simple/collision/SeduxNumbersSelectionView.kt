/*
 * Hosts the collision simulation in a FrameLayout. Size changes feed setSize, and each layout pass
 * calls relayout with the changed flag as force. Every draw steps the simulation, whose invalidate
 * asks for the next draw. Android calls onSizeChanged before onLayout, so the walls get the real
 * size.
 */
package com.norrero.moon.custom.simple.collision

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout

class SeduxNumbersSelectionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr){

    init {
        // FrameLayout skips onDraw by default; without this the simulation would never step.
        setWillNotDraw(false)
    }

    private val collisionController: CollisionController = CollisionController(this)


    fun applyImpulse(x: Float, y: Float) {
        collisionController.applyImpulseAt(x, y)
    }

    fun getMJBImpl(): CollisionController {
        return collisionController
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        collisionController.stepSimulation()
    }



    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        collisionController.relayout(changed)
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        collisionController.setSize(w, h)
    }

}
