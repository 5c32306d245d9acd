/*
 * Defines a command contract and holds one shared current handler, which stays null until it is
 * assigned.
 */
package app.cli

import java.io.PrintWriter

/**
 * Interface for handling commands.
 */
interface CommandHandler {
    fun execute(command: String, writer: PrintWriter, args: Array<String>): Boolean

    companion object {
        /** ตัวจัดการคำสั่งปัจจุบัน */
        var current: CommandHandler? = null
            /**
             * Only code inside this companion object can assign the current handler.
             */
            private set
    }
}
