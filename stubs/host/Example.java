// The host's part, as an example: starts the mod, runs a generator beside a furnace and prints what they did.
package host;

import dev.telsaria.*;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.neoforged.neoforge.fluids.*;

public final class Example {
    public static void main(String[] args) throws ReflectiveOperationException {
        net.neoforged.fml.ModLoader.load(TelsaRia.class);
        ServerLevel level = new ServerLevel();
        FactoryEntity furnace = place(level, "furnace_0", 0), generator = place(level, "generator_0", 1);
        furnace.items.insertItem(0, new ItemStack(Items.RAW_IRON, 8), false);
        furnace.xp.fill(new FluidStack(Liquids.XP.get(), 1_000), net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction.EXECUTE);
        generator.items.insertItem(0, new ItemStack(Items.COAL), false);
        for (int tick = 0; tick < 1_000; tick++) level.tick();
        System.out.println("furnace: 8 raw iron in, " + furnace.items.getStackInSlot(4).getCount() + " iron ingots out");
        System.out.println("generator: 1 coal in, " + generator.energy.getEnergyStored() + " energy stored, " + generator.burn + " ticks of coal left");
    }

    static FactoryEntity place(ServerLevel level, String name, int x) {
        ItemStack stack = new ItemStack(TelsaRia.CONTENT.get(name).get());
        ((BlockItem) stack.getItem()).place(level, new BlockPos(x, 0, 0), new Player(), stack);
        return (FactoryEntity) level.getBlockEntity(new BlockPos(x, 0, 0));
    }
}
