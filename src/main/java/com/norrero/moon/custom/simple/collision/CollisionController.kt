/*
 * Runs a JBox2D physics simulation over the children of a ViewGroup and copies each body's
 * position back onto its view. The first relayout builds a world with downward gravity and four
 * static walls around the container. It then gives each child a dynamic body, a box or a circle
 * chosen by a tag, and stores that body in the child's R.id.widthFlip tag. stepSimulation advances
 * the world one fixed tick and moves each tagged view onto its body, while applyImpulseAt pushes
 * every body. setSize must run before the first relayout, because the walls are sized from the
 * stored width and height.
 */
package com.norrero.moon.custom.simple.collision

import android.view.View
import android.view.ViewGroup
import com.sedux.freyr.R
import java.util.Random
import org.jbox2d.collision.shapes.CircleShape
import org.jbox2d.collision.shapes.PolygonShape
import org.jbox2d.collision.shapes.Shape
import org.jbox2d.common.Vec2
import org.jbox2d.dynamics.Body
import org.jbox2d.dynamics.BodyDef
import org.jbox2d.dynamics.BodyType
import org.jbox2d.dynamics.FixtureDef
import org.jbox2d.dynamics.World

class CollisionController(private val container: ViewGroup) {
    private val timeStep = 1f / 60f
    private val velocityIterations = 3
    private val positionIterations = 10
    /**
     * Replaced in init by the display density, which then serves as every fixture's density; the
     * 0.5f starting value is overwritten before any use.
     */
    private var density = 0.5f
    private val friction = 0.3f
    private val restitution = 0.3f
    /**
     * Scale between view pixels and Box2D meters: a 100 px wide view becomes 2 m wide, with a box
     * half-extent of 1 m.
     */
    private val pixelsPerMeter = 50f
    private val random by lazy { Random() }

    init {
        val displayMetrics = container.context.resources.displayMetrics
        density = displayMetrics.density
    }

    private var width: Int = 0
    private var height: Int = 0

    /** Created lazily on the first layout pass, once the container size is known. */
    var world: World? = null
        private set

    /**
     * setAsBox takes half-extents, so halving the view's size gives a box as large as the view.
     */
    private fun createBoxShape(view: View): Shape {
        val dynamicBox = PolygonShape()
        dynamicBox.setAsBox(toMeters((view.width / 2).toFloat()), toMeters((view.height / 2).toFloat()))
        return dynamicBox
    }

    /**
     * The radius comes from the width alone; the view's height is not used.
     */
    private fun createCircleShape(view: View): Shape {
        val dynamicCircle = CircleShape()
        dynamicCircle.radius = toMeters((view.width / 2).toFloat())
        return dynamicCircle
    }


    private fun toPixels(value: Float) = value * pixelsPerMeter
    private fun toMeters(value: Float) = value / pixelsPerMeter

    // Static walls just outside the top and bottom edges of the container.
    private fun createTopBottomBounds() {
        val bd = BodyDef()
        bd.type = BodyType.STATIC

        val width = toMeters(this.width.toFloat())
        // Half-thickness of 1 m (50 px); because the half-width equals the full container width,
        // the wall spans from -width to +width.
        val height = toMeters(pixelsPerMeter)

        val sd = PolygonShape()
        sd.setAsBox(width, height)
        val fd = FixtureDef().apply {
            this.shape = sd
            this.density = this@CollisionController.density
            this.friction = this@CollisionController.friction
            this.restitution = this@CollisionController.restitution
        }

        // Centered 1 m above y=0, so the top wall fills y from -2 to 0 m and its lower face lies
        // on the container's top edge.
        bd.position.set(0f, -height)
        world?.createBody(bd)?.createFixture(fd)

        // The same BodyDef is reused with a new position: for a 500 px tall container (10 m), the
        // bottom wall is centered at 11 m and fills 10 to 12 m.
        bd.position.set(0f, toMeters(this.height.toFloat()) + height)
        world?.createBody(bd)?.createFixture(fd)
    }


    /**
     * Places the body at the view's center in meters; for example, x=100 px with width 60 px gives
     * 130 px, or 2.6 m.
     */
    private fun addBody(view: View) {
        val bodyDef = BodyDef().apply {
            this.type = BodyType.DYNAMIC
            this.position.set(toMeters(view.x + view.width / 2), toMeters(view.y + view.height / 2))
        }

        // Only a tag that is exactly Boolean true selects a circle; a missing or non-Boolean tag
        // gives a box.
        val isCircle = view.getTag(R.id.externalVisit) as? Boolean == true
        val shape: Shape = if (isCircle) createCircleShape(view) else createBoxShape(view)
        val fixtureDef = FixtureDef().apply {
            this.shape = shape
            this.friction = this@CollisionController.friction
            this.restitution = this@CollisionController.restitution
            this.density = this@CollisionController.density
        }
        val body = world?.createBody(bodyDef)
        body?.createFixture(fixtureDef)
        // The other methods find a view's body through this tag.
        view.setTag(R.id.widthFlip, body)

        // Each axis gets a random starting speed in [0, 1) m/s, so bodies begin drifting right and
        // down.
        body?.linearVelocity = Vec2(random.nextFloat(), random.nextFloat())
    }

    // Static walls just outside the left and right edges of the container.
    private fun createLeftRightBounds() {
        // Half-width 1 m and half-height equal to the full container height, so the side walls
        // reach from -height to +height around y=0.
        val width = toMeters(this.pixelsPerMeter)
        val height = toMeters(this.height.toFloat())

        val bd = BodyDef()
        bd.type = BodyType.STATIC

        val sd = PolygonShape()
        sd.setAsBox(width, height)
        val fd = FixtureDef()
        fd.shape = sd
        fd.density = this.density
        fd.friction = this@CollisionController.friction
        fd.restitution = this@CollisionController.restitution

        bd.position.set(-width, 0.0f)
        world?.createBody(bd)?.createFixture(fd)

        bd.position.set(toMeters(this.width.toFloat()) + width, 0.0f)
        world?.createBody(bd)?.createFixture(fd)
    }

    /**
     * Builds the world once, then gives bodies to children that lack one; without force, later
     * calls only touch newly added children.
     */
    private fun attachChildren(force: Boolean) {
        if (world == null) {
            // A gravity of 10 m/s² along +y points down in view coordinates; the walls use the
            // size at this moment and are not rebuilt if it changes later.
            world = World(Vec2(0.0f, 10.0f))
            createTopBottomBounds()
            createLeftRightBounds()
        }

        for (index in 0 until container.childCount) {
            val child = container.getChildAt(index)
            val body = child.getTag(R.id.widthFlip)
            // A body already destroyed (a feature being deselected) is left alone: its view is about to go.
            if (body is Body && body.fixtureList == null) continue
            // With force, every child gets a new body. Any earlier body is removed from the world
            // before the tag is replaced.
            if (body !is Body || force) {
                if (body is Body) world?.destroyBody(body)
                addBody(child)
            }
        }
    }

    fun relayout(force: Boolean) {
        attachChildren(force)
    }

    /**
     * Advances a fixed 1/60 s per call whatever time has passed, then centers each view on its
     * body: a body at (3, 4) m with a 60x40 px view puts the view at x=120, y=180.
     */
    fun stepSimulation() {
        world?.step(timeStep, velocityIterations, positionIterations)
        for (index in 0 until container.childCount) {
            val child = container.getChildAt(index)
            val body = child.getTag(R.id.widthFlip) as? Body
            if (body != null) {
                child.x = toPixels(body.position.x) - child.width / 2
                child.y = toPixels(body.position.y) - child.height / 2
                /** convert rotation to degree, JBox use rad. */
                child.rotation = (body.angle / 3.14f * 180.0f) % 360
            }
        }
        // Requests another draw; because the host view steps the simulation in onDraw, this keeps
        // the animation running frame after frame.
        container.invalidate()
    }

    /**
     * Gives every body the same impulse (x, y) at its center, which changes linear velocity
     * without adding spin; children without a body are skipped.
     */
    fun applyImpulseAt(x: Float, y: Float) {
        for (index in 0 until container.childCount) {
            val child = container.getChildAt(index)
            val body = child.getTag(R.id.widthFlip) as? Body
            body?.applyLinearImpulse(Vec2(x, y), body.position)
        }
    }

    /**
     * Only records the size and leaves the world and walls untouched, so it takes effect only if
     * it comes before the first relayout.
     */
    fun setSize(w: Int, h: Int) {
        width = w
        height = h
    }
}
